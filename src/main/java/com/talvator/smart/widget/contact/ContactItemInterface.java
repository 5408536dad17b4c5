package com.talvator.smart.widget.contact;

/**
 * An entry of the indexed list: the text its index letter comes from and the text shown.
 */
public interface ContactItemInterface {

    /**
     * The index letter (section) the entry belongs to.
     */
    String getItemForIndex();

    /**
     * Text shown for the entry in the list.
     */
    String getDisplayInfo();
}
