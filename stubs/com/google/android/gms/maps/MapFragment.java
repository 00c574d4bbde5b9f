// Stand-in for Google Maps (com.google.android.gms.maps): a fragment holding a GoogleMap, whose plain view turns touches into map taps.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    /**
     * Returns the map at once, even before onCreateView has run, whereas the real getMap could
     * give null until the fragment's map view was ready.
     */
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = new View(inflater.getContext());
        // A plain land colour in place of map tiles.
        view.setBackgroundColor(0xFFE8E4D8);
        final float density = view.getResources().getDisplayMetrics().density;
        final GestureDetector detector = new GestureDetector(inflater.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        map.onTap(e.getX(), e.getY(), view.getWidth(), view.getHeight(), density);
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        map.onScroll(distanceX, distanceY, view.getWidth(), view.getHeight(), density);
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        map.onDoubleTap();
                        return true;
                    }
                });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        return view;
    }
}
