// Replacement for ConvenientBanner (not served here): reports a tapped page's position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
