// Stand-in for a library registry of task slots (library code), keyed by their entries' keys.
package scheduler;

import java.util.HashMap;
import java.util.HashSet;

import tasks.TaskEntry;
import tasks.TaskSlot;

public final class SlotRegistry {
    public final HashSet<TaskSlot> activeSlots = new HashSet<>();
    public final HashSet<TaskSlot> pendingSlots = new HashSet<>();
    public final HashMap<Object, TaskSlot> slotsByKey = new HashMap<>();

    /** Maps the key of the slot's current entry to the slot while that entry's job is active. */
    public synchronized void refresh(TaskSlot slot) {
        TaskEntry entry = slot.current;
        if (entry != null && entry.key() != null && entry.handle != null && entry.handle.state.isActive()) {
            slotsByKey.put(entry.key(), slot);
        }
    }
}
