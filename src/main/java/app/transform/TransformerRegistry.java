/*
 * Keeps a list of entries and answers lookups by class while holding the instance lock.
 * findFactory returns the encoder of the first EncoderEntry whose data class accepts the given
 * class. findAssignable collects the result classes that can be reached from a source class. One
 * method reads the list as EncoderEntry and the other as TranscodeEntry, so an instance works only
 * with the entry type its callers use.
 */
package app.transform;

import com.bumptech.glide.load.Encoder;

import registry.EncoderEntry;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransformerRegistry {

    public final ArrayList entries;

    /**
     * Every kind creates the same empty list; kind has no other effect.
     */
    public TransformerRegistry(int kind) {
        switch (kind) {
            case 1: {
                this.entries = new ArrayList();
                return;
            }
            case 2: {
                this.entries = new ArrayList();
                return;
            }
            case 3: {
                this.entries = new ArrayList();
                return;
            }
            default: {
                this.entries = new ArrayList();
            }
        }
    }

    public TransformerRegistry(ArrayList arrayList) {
        // Copies the given list, so later changes to the caller's list do not reach this registry.
        this.entries = new ArrayList(arrayList);
    }

    public synchronized Encoder findFactory(Class cls) {
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            EncoderEntry entry = (EncoderEntry)iterator.next();
            if (!entry.dataClass.isAssignableFrom(cls)) continue;
            return entry.encoder;
        }
        return null;
    }

    public synchronized ArrayList findAssignable(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // When the source is already assignable to the target, only the target is returned and the
        // entries are not consulted.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
            return arrayList;
        }
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            TranscodeEntry entry = (TranscodeEntry)iterator.next();
            boolean matches = entry.fromClass.isAssignableFrom(cls);
            // An entry counts when its source class accepts cls and its result class is a subtype
            // of cls2. Duplicate results are skipped, so the list keeps first-seen order.
            if (!matches || !cls2.isAssignableFrom(entry.toClass) || arrayList.contains(entry.toClass)) continue;
            arrayList.add(entry.toClass);
        }
        return arrayList;
    }
}
