/*
 * Shows a swipeable onboarding sequence, one GuideFragment per image resource in
 * R.array.guide_resource, with a page indicator bound to the pager. Reaching the end, either
 * through the last page's enter listener or by dragging on while the last page is shown, stores
 * guide version V1.0, starts MainActivity only when no caller awaits a result, returns 998 and
 * finishes. Pressing back returns 999 instead. isDragging is shared between the scroll-state and
 * scroll-offset callbacks.
 */
package com.dz.app;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.dz.cly.adapter.FragmentPageAdapter;
import com.dz.share.PreferenceHelper;
import com.dz.widget.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    /**
     * Written by b(state) on the indicator listener and read by a(position, ...) to tell an active
     * drag from a settled page.
     */
    private boolean isDragging = false;

    private p fragmentManager;

    private int[] pageImageIds;

    @Override
    public void onBackPressed() {
        // Result 999 on back; MainActivity finishes itself when request 888 comes back with 999.
        setResult(999);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        f().b();//去掉本身的顶部标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        fragmentManager = e();

        // Entries that are not resources become id 0 through the getResourceId default; the array
        // is recycled once the ids are copied.
        TypedArray array = getResources().obtainTypedArray(R.array.guide_resource);
        pageImageIds = new int[array.length()];
        for (int i = 0; i < pageImageIds.length; i++) {
            pageImageIds[i] = array.getResourceId(i, 0);
        }

        array.recycle();

        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        final int count = pageImageIds.length;

        List<Fragment> pages = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            GuideFragment f = new GuideFragment();
            Bundle args = new Bundle();
            // Only the final index is flagged; with three images, index 2 gets true and indices 0
            // and 1 get false.
            args.putBoolean("is_last_page", i == count - 1);
            args.putInt("im_res_id",pageImageIds[i]);

            f.b(args);

            //最后一页
            if (i == count - 1) {
                f.setOnEnterListener(new GuideFragment.OnEnterListener() {
                    @Override
                    public void onEnter(View v) {
                        PreferenceHelper.putString(GuideActivity.this, "guide", "guide_version", "V1.0");
                        // When started for a result the caller is already underneath, so only a
                        // launch without a caller opens MainActivity.
                        if (getCallingActivity() == null) {//由首页打开时返回首页即可
                            startActivity(new Intent(GuideActivity.this, MainActivity.class));
                        }
                        setResult(998);
                        finish();
                    }
                });
            }
            pages.add(f);
        }

        pager.setAdapter(new FragmentPageAdapter(fragmentManager, pages));

        PageIndicator indicator = findViewById(R.id.guide_indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.e() {
            @Override
            public void b(int state) {
                isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }

            /**
             * 用于判断用户是否真的有意想要滑动ViewPager进入特定的Fragment
             * positionOffsetPixels : 代表positon 之后 position + 1 项的偏移， 为0时说明
             * ViewPager被设定为当前项
             * */
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                // Fires only when the last page is current, a drag is in progress and the offset
                // is 0, which is the case when the user keeps dragging on the last page;
                // isFinishing stops a repeat callback from finishing twice.
                if (position == count - 1 && isDragging && positionOffsetPixels == 0 && !isFinishing()) {//最后一页
                    PreferenceHelper.putString(GuideActivity.this, "guide", "guide_version", "V1.0");
                    if (getCallingActivity() == null) {
                        startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    }
                    setResult(998);
                    finish();
                }
            }

            @Override
            public void a(int position) {

            }
        });
    }
}
