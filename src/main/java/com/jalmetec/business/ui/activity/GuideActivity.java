/*
 * Feature guide built on AbsGuideActivity. buildGuideContent supplies three pages: two
 * full-background images, then a page hosting EntryFragment. The other overrides tell the base
 * class which container id holds the pager, that no indicator dots are drawn, and which bitmaps
 * the dots would use.
 */
package com.jalmetec.business.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.chechezhi.ui.guide.AbsGuideActivity;
import com.chechezhi.ui.guide.SinglePage;
import com.jalmetec.business.R;
import com.jalmetec.business.ui.fragment.EntryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能引导页
 *
 */
public class GuideActivity extends AbsGuideActivity {

    @Override
    public List<SinglePage> buildGuideContent() {
        List<SinglePage> contentList = new ArrayList<>();

        //第一页
        SinglePage singlePage1 = new SinglePage();
        singlePage1.mBackground = getResources().getDrawable(R.drawable.bg_page_01);
        contentList.add(singlePage1);

        //第二页
        SinglePage singlePage = new SinglePage();
        singlePage.mBackground = getResources().getDrawable(R.drawable.bg_page_02);
        contentList.add(singlePage);

        //第三页
        SinglePage thirdPage = new SinglePage();
        // The last page carries a fragment instead of a background drawable.
        thirdPage.mCustomFragment = new EntryFragment();
        contentList.add(thirdPage);

        return contentList;
    }

    @Override
    public int getPagerId() {
        return R.id.guide_container;
    }

    @Override
    public boolean drawDot() {
        // Returning false turns the indicator dots off; dotDefault and dotSelected still return
        // bitmaps decoded from their resources.
        return false;
    }

    @Override
    public Bitmap dotDefault() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default);
    }

    @Override
    public Bitmap dotSelected() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected);
    }
}
