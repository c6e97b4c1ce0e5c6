/*
 * onCreate asks buildGuideContent for the pages once and keeps them in mPages, which the pager
 * adapter and each BackgroundFragment read by index. The dot row is built only when drawDot() is
 * true, and it starts with the first dot selected.
 */
package com.chechezhi.ui.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the chechezhi guide library's AbsGuideActivity (not served by any reachable
 * registry): pages through buildGuideContent() one per swipe, in a ViewPager made in code with
 * the id getPagerId(); when drawDot() is true a row of dots below marks the current page.
 */
public abstract class AbsGuideActivity extends FragmentActivity {

    private List<SinglePage> mPages;

    public abstract List<SinglePage> buildGuideContent();

    public abstract int getPagerId();

    public abstract boolean drawDot();

    public abstract Bitmap dotDefault();

    public abstract Bitmap dotSelected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPages = buildGuideContent();

        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        pager.setId(getPagerId());
        root.addView(pager);

        if (drawDot()) {
            final LinearLayout dots = new LinearLayout(this);
            for (int i = 0; i < mPages.size(); i++) {
                ImageView dot = new ImageView(this);
                dot.setImageBitmap(i == 0 ? dotSelected() : dotDefault());
                dot.setPadding(8, 8, 8, 8);
                dots.addView(dot);
            }
            root.addView(dots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < dots.getChildCount(); i++) {
                        ((ImageView) dots.getChildAt(i)).setImageBitmap(i == position ? dotSelected() : dotDefault());
                    }
                }
            });
        }

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SinglePage page = mPages.get(position);
                if (page.mCustomFragment != null) {
                    return page.mCustomFragment;
                }
                Bundle args = new Bundle();
                args.putInt(BackgroundFragment.PAGE, position);
                BackgroundFragment fragment = new BackgroundFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });
        setContentView(root);
    }

    /**
     * A page that only shows its SinglePage's mBackground; it finds the page by index so that it
     * also works when re-created by the fragment manager.
     */
    public static class BackgroundFragment extends Fragment {

        static final String PAGE = "page";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(getActivity());
            view.setBackground(((AbsGuideActivity) getActivity()).mPages.get(getArguments().getInt(PAGE)).mBackground);
            return view;
        }
    }
}
