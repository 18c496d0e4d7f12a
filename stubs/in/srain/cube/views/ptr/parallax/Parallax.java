// Stand-in for in.srain.cube.views.ptr.parallax.Parallax, which the served ultra-ptr 1.0.11 lacks: the parallax header contract.
package in.srain.cube.views.ptr.parallax;

import android.view.View;

/**
 * A header view that moves by its own offset while the list is pulled (the bookshelf's parallax
 * headers implement it).
 */
public interface Parallax {

    View getView();

    int getLayoutTop();

    void setOffsetY(int offsetY);

    int getOffsetY();

    void setParallaxMultiplier(float multiplier);

    float getParallaxMultiplier();
}
