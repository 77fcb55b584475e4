/*
 * ViewPager that shows one card at a time with its neighbours peeking in at the sides.
 * setCardPadding insets the pages, setCardMargin spaces them, and setCardTransformer lowers and
 * shrinks pages by their distance from the centred slot. bind installs a FragmentStatePagerAdapter
 * whose CardItem fragments carry the handler and data in their arguments, so a page rebuilt from
 * saved state can draw itself again.
 */
package com.alririo.agency.agencyapp.utils.cardviewpage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 卡片式 ViewPager：左右露出相邻的卡片，每页的视图由 CardHandler 生成
 */
public class CardViewPager extends ViewPager {

    public CardViewPager(Context context) {
        this(context, null);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, pages lying in the padding would be clipped and the neighbouring cards
        // would not show.
        setClipToPadding(false);
    }

    /**
     * 滑动时两侧的卡片下移最多 maxOffset 像素、缩小 scale 比例
     */
    public void setCardTransformer(final float maxOffset, final float scale) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                //有左右内边距时，居中的卡片 position 不是 0
                int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                // Example: a measured width of 1080 with 120 padding each side gives a content
                // width of 840, so the centred page sits at about 0.143. A page at 1.143 then gets
                // off = 1, and anything farther is capped at 1.
                float off = Math.min(1f, Math.abs(position - (width > 0 ? (float) getPaddingLeft() / width : 0f)));
                // With off = 0.5, maxOffset = 40 and scale = 0.2, the page moves 20 px down and is
                // drawn at 90% size.
                page.setTranslationY(maxOffset * off);
                page.setScaleX(1 - scale * off);
                page.setScaleY(1 - scale * off);
            }
        });
    }

    //左右内边距（dp），露出相邻卡片
    public void setCardPadding(int padding) {
        int px = dp(padding);
        setPadding(px, 0, px, 0);
    }

    //卡片间距（dp）
    public void setCardMargin(int margin) {
        setPageMargin(dp(margin));
    }

    public <T extends Serializable> void bind(FragmentManager fm, final CardHandler<T> handler, final List<T> data) {
        setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // FragmentStatePagerAdapter may destroy off-screen fragments and rebuild them from
                // saved state, so each page gets a fresh CardItem built only from its arguments.
                return CardItem.newInstance(handler, data.get(position), position);
            }

            @Override
            public int getCount() {
                // The list is held by reference, so changing its size needs notifyDataSetChanged
                // on the adapter; otherwise ViewPager throws on the next update.
                return data.size();
            }
        });
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 一张卡片：参数里带着 CardHandler 和数据，重建时也能画出来
     */
    public static class CardItem extends Fragment {
        /**
         * The handler and data go into the bundle as Serializable, so both are serialized along
         * with the fragment's saved state.
         */
        static CardItem newInstance(CardHandler<?> handler, Serializable data, int position) {
            Bundle args = new Bundle();
            args.putSerializable("handler", handler);
            args.putSerializable("data", data);
            args.putInt("position", position);
            CardItem item = new CardItem();
            item.setArguments(args);
            return item;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The cast is unchecked, and it only holds because handler and data were stored
            // together by one bind call. The last onBind argument is always 0 here.
            CardHandler<Serializable> handler = (CardHandler<Serializable>) getArguments().getSerializable("handler");
            return handler.onBind(getContext(), getArguments().getSerializable("data"), getArguments().getInt("position"), 0);
        }
    }
}
