/*
 * Builds one card view per MyBean item. It inflates R.layout.item, sets the card's padding
 * behaviour from mode, then fills the image, the second image view and two text views from the
 * bean.
 */
package com.alririo.agency.agencyapp.utils.cardviewpage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

public class MyCardHandler implements CardHandler<MyBean> {

    @Override
    public View onBind(Context context, MyBean data, int position, int mode) {
        View view = View.inflate(context, R.layout.item, null);
        ImageView  imageView = view.findViewById(R.id.image);
        ImageView  itme_erweima = view.findViewById(R.id.itme_erweima);
        TextView itme_gamename = view.findViewById(R.id.itme_gamename);
        TextView itme_title = view.findViewById(R.id.itme_title);

        ElasticCardView cardView = view.findViewById(R.id.cardview);

        // Mode 0 turns on corner-overlap prevention and compat padding; any other mode turns both
        // off.
        if (mode == 0){
            cardView.setPreventCornerOverlap(true);
            cardView.setUseCompatPadding(true);
        }else {
            cardView.setPreventCornerOverlap(false);
            cardView.setUseCompatPadding(false);

        }
        int img = data.getImg();
        String erweima = data.getErweima();
        String gamename = data.getName();
        String title = data.getTitle();
        // An image resource id of 0 means no image, so the ImageView keeps whatever the layout
        // gives it.
        if (img!=0) {
            ImageManagerUtils.loadResImage(context,img,imageView);
        }
            // Runs even when erweima is null, so the loader receives the value as it is.
            ImageManagerUtils.loadHeadlImage(context,erweima,itme_erweima);
        itme_gamename.setText(gamename);
        itme_title.setText(title);
        return view ;
    }


}
