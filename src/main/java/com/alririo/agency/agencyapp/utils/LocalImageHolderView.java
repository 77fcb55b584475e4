/*
 * Supplies banner pages for a ConvenientBanner. createView inflates the bannerim layout once per
 * holder and keeps its RoundImageView. UpdateUI later fills that same view with the image string
 * for a position, so it relies on createView having run first on the same holder, because bannerim
 * is set only there.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.ui.view.RoundImageView;

public class LocalImageHolderView implements Holder<String> {
    private RoundImageView bannerim;
    @Override
    public View createView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.bannerim, null);
        bannerim = itemView.findViewById(R.id.bannerim);
        bannerim.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerim.setCornerRadius(10);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageManagerUtils.loadFisrtImage(context, data, bannerim);
        // CENTER_CROP replaces the FIT_XY set in createView once an image is bound.
        bannerim.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }
}
