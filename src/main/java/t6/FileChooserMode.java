/*
 * Lists file chooser modes, each with a fixed integer code from 0 to 3, and shares one static
 * CodeLookup.
 */
package t6;

public enum FileChooserMode {
    OPEN(0),
    OPEN_MULTIPLE(1),
    SAVE(2),
    UNKNOWN(3);
    
    public static final mappings.CodeLookup LOOKUP = new mappings.CodeLookup(28);
    public final int code;

    FileChooserMode(int code) {
        this.code = code;
    }
}
