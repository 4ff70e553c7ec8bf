/*
 * Checks that InputHolderView reads its caption and arrow attributes from XML attributes: a
 * caption string sets the caption text, and a false arrow flag hides the arrow.
 */
package com.zalrodor.provider.view.customView;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrodor.provider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputHolderViewTest {

    @Test
    public void holderReadsItsAttributes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Attributes as a layout file would give them, built by Robolectric without inflating a
        // layout.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zp_sdk_holder_caption, "Card number")
                .addAttribute(R.attr.zp_sdk_holder_visible_arrow, "false")
                .build();
        // built as the layout inflater builds it: constructor with attributes, then onFinishInflate
        InputHolderView view = new InputHolderView(activity, attrs);
        // The attributes take effect on the child views only once this has run, so asserting
        // before it would fail.
        view.onFinishInflate();

        assertEquals("Card number", view.getTxtCaption().getText().toString());
        assertEquals(View.GONE, view.getImgArrow().getVisibility());
    }
}
