/*
 * Answers method-channel calls against a shared-preferences store, with one operation per handler
 * instance: remove an entry, write a boolean, string, long, double or list of strings, or clear or
 * read entries by prefix. Each branch unpacks a list of arguments, does its work with a
 * synchronous commit or a store call, and replies with either the wrapped result or a three-string
 * error list. Doubles and lists are stored as strings behind reserved prefixes, and the checked
 * string write refuses values that begin with any of those prefixes.
 */
package app.storage;

import plugin.Plugin;

import android.util.Log;

import java.util.List;

import messaging.MethodCall;
import messaging.MessageHandler;

import text.ErrorFormatter;

import errors.Consumer;

import collections.ArrayUtils;

    public final class PrefsMethodHandler implements MessageHandler {
        /**
         * Fixed at construction: 0 removes, 1 writes a boolean, 2 writes a checked string, 3 a
         * long, 4 a double, 5 a string without the prefix check, 6 a list, 7 clears by prefix, and
         * any other value reads by prefix.
         */
        public final int operation;
        /**
         * Every branch casts this to SharedPrefsStore inside its try, so a different
         * PrefsStoreHolder type fails with a ClassCastException that is sent back as an error
         * reply.
         */
        public final PrefsStoreHolder store;

        public PrefsMethodHandler(PrefsStoreHolder store, int operation) {
            this.operation = operation;
            this.store = store;
        }

        @Override
        public final void handle(Object message, MethodCall methodCall) {
            switch (this.operation) {
                case 0: {
                    PrefsStoreHolder holder = this.store;
                    // getClass() acts as a null check. This check and the casts below run outside
                    // the try, so a null or mistyped argument throws out of handle instead of
                    // producing an error reply.
                    message.getClass();
                    Object keyArg = ((List) message).get(0);
                    keyArg.getClass();
                    String key = (String) keyArg;
                    List result;
                    try {
                        // commit() writes synchronously, and its boolean success flag is what gets
                        // wrapped and replied.
                        result = Plugin.wrapResult(((SharedPrefsStore) holder).preferences.edit().remove(key).commit());
                    } catch (Throwable error) {
                        // Any caught failure becomes three strings: the exception's simple class
                        // name, its toString, and text built from "Cause: ", its cause, ",
                        // Stacktrace: " and its stack trace.
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    // Reached once on both the success path and the caught-failure path.
                    methodCall.reply(result);
                    return;
                }
                case 1: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    // In every branch the first list element is the key or prefix and the second
                    // is the value or allow list.
                    Object keyArg = list.get(0);
                    keyArg.getClass();
                    String key = (String) keyArg;
                    Object valueArg = list.get(1);
                    valueArg.getClass();
                    // A value that is not a Boolean fails this cast outside the try.
                    boolean booleanValue = (Boolean) valueArg;
                    List result;
                    try {
                        result = Plugin.wrapResult(((SharedPrefsStore) holder).preferences.edit().putBoolean(key, booleanValue).commit());
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
                case 2: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    Object keyArg = list.get(0);
                    keyArg.getClass();
                    String key = (String) keyArg;
                    Object valueArg = list.get(1);
                    valueArg.getClass();
                    // Only a String is accepted, and the prefix check below runs on exactly this
                    // text.
                    String value = (String) valueArg;
                    List result;
                    try {
                        SharedPrefsStore sharedPrefsStore = (SharedPrefsStore) holder;
                        sharedPrefsStore.getClass();
                        boolean commit;
                        // Values starting with one of the reserved type prefixes are refused.
                        if (!value.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu")
                                && !value.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy")
                                && !value.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu")) {
                            commit = sharedPrefsStore.preferences.edit().putString(key, value).commit();
                        } else {
                            // A refused value is not written, and the caller gets a wrapped false,
                            // the same reply as a failed commit.
                            Consumer.report("StorageError: This string cannot be stored as it clashes with special identifier prefixes");
                            commit = false;
                        }
                        result = Plugin.wrapResult(commit);
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
                case 3: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    Object keyArg = list.get(0);
                    keyArg.getClass();
                    String key = (String) keyArg;
                    Object valueArg = list.get(1);
                    valueArg.getClass();
                    // The value must arrive boxed as a Long; an Integer here fails the cast.
                    long longValue = (Long) valueArg;
                    List result;
                    try {
                        result = Plugin.wrapResult(((SharedPrefsStore) holder).preferences.edit().putLong(key, longValue).commit());
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
                case 4: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    Object keyArg = list.get(0);
                    keyArg.getClass();
                    String key = (String) keyArg;
                    Object valueArg = list.get(1);
                    valueArg.getClass();
                    // A value that is not a Double fails this cast outside the try, before
                    // anything is stored.
                    double doubleValue = (Double) valueArg;
                    List result;
                    try {
                        SharedPrefsStore sharedPrefsStore = (SharedPrefsStore) holder;
                        sharedPrefsStore.getClass();
                        // Example: 1.5 is stored as the double prefix followed by "1.5", and that
                        // prefix is one the checked string write refuses.
                        String doubleText = Double.toString(doubleValue);
                        result = Plugin.wrapResult(sharedPrefsStore.preferences.edit().putString(key, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu" + doubleText).commit());
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
                case 5: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    Object keyArg = list.get(0);
                    keyArg.getClass();
                    String key = (String) keyArg;
                    Object valueArg = list.get(1);
                    valueArg.getClass();
                    String value = (String) valueArg;
                    List result;
                    try {
                        // Unlike operation 2, the string is written as given, with no
                        // reserved-prefix check.
                        result = Plugin.wrapResult(((SharedPrefsStore) holder).preferences.edit().putString(key, value).commit());
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
                case 6: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    Object keyArg = list.get(0);
                    keyArg.getClass();
                    String key = (String) keyArg;
                    Object valueArg = list.get(1);
                    valueArg.getClass();
                    List values = (List) valueArg;
                    List result;
                    try {
                        SharedPrefsStore sharedPrefsStore = (SharedPrefsStore) holder;
                        // The list is encoded by the store's listEncoder and stored behind the
                        // list prefix, which the checked string write also refuses.
                        result = Plugin.wrapResult(sharedPrefsStore.preferences.edit().putString(key, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + sharedPrefsStore.listEncoder.encode(values)).commit());
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
                case 7: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    Object prefixArg = list.get(0);
                    prefixArg.getClass();
                    String prefix = (String) prefixArg;
                    // The allow list gets no null check, so a null second argument is passed on to
                    // the store as null.
                    List allowList = (List) list.get(1);
                    List result;
                    try {
                        // clearPrefixed does the work inside the store, and only its return value
                        // is wrapped and replied.
                        result = Plugin.wrapResult(((SharedPrefsStore) holder).clearPrefixed(prefix, allowList));
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
                default: {
                    PrefsStoreHolder holder = this.store;
                    message.getClass();
                    List list = (List) message;
                    Object prefixArg = list.get(0);
                    prefixArg.getClass();
                    String prefix = (String) prefixArg;
                    List allowList = (List) list.get(1);
                    List result;
                    try {
                        // Takes the same arguments as operation 7, but wraps and returns the
                        // result of the store's getAllPrefixed instead.
                        result = Plugin.wrapResult(((SharedPrefsStore) holder).getAllPrefixed(prefix, allowList));
                    } catch (Throwable error) {
                        result = ArrayUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), ErrorFormatter.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    methodCall.reply(result);
                    return;
                }
            }
        }
    }
