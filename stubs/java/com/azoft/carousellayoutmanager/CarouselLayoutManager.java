// Stand-in for CarouselLayoutManager (the app only constructs one; it lays nothing out).
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    public CarouselLayoutManager(int orientation) {
    }
}
