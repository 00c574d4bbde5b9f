/*
 * A raw Vector of Item objects that can be looked up by position or by exact title.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import java.util.Vector;

public class ItemList extends Vector {

    public Item getItem(int index) {
        return (Item) get(index);
    }

    /**
     * Scans from the start and returns the first item whose non-null title equals the given one; a
     * null title or no match gives null.
     */
    public Item getItem(String title) {
        int count = size();

        for (int i = 0; i < count; i++) {
            Item item = getItem(i);

            String item_title = item.getTitle();

            if ((item_title != null)
                    && (item_title.equals(title)))
                return item;
        }

        return null;
    }
}
