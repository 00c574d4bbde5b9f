/*
 * Vector whose add(Object) refuses an element already present by equals, returning false instead.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.util;

import java.util.Vector;

public class ListenerList extends Vector {
    @Override
    public boolean add(Object o){
        if(indexOf(o)>=0)
            return false;
        else
            return super.add(o);
    }
}
