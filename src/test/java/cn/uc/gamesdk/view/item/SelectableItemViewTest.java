/*
 * Checks, under Robolectric, how SelectableItemView uses an ItemStyle. Selecting the item switches
 * the label colour, icon and background to the style's selected values, and deselecting puts the
 * normal ones back. The width of its container or of the item itself is set by a constructor
 * argument or by a column count. style() builds a fresh style for each view, with every picture
 * pointing at one image file.
 */
package cn.uc.gamesdk.view.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.uc.gamesdk.model.ui.style.ItemStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectableItemViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ItemStyle style() {
        ItemStyle style = new ItemStyle();
        style.setText("Home");
        style.setNormalTextColor(Color.RED);
        style.setSelectedTextColor(Color.BLUE);
        // All three pictures use the same file, so the assertNotSame below shows the selected icon
        // is a separate drawable rather than the normal one reused.
        style.setNormalIcon("src/main/res/drawable/icon.png");
        style.setSelectedIcon("src/main/res/drawable/icon.png");
        style.setSelectedBackground("src/main/res/drawable/icon.png");
        return style;
    }

    @Test
    public void selectionSwapsColourIconAndBackground() {
        SelectableItemView item = new SelectableItemView(context, style());
        Drawable normalIcon = item.getIcon().getDrawable();
        assertNotNull(normalIcon);
        assertEquals("Home", item.getLabel().getText().toString());
        assertEquals(Color.RED, item.getLabel().getCurrentTextColor());

        item.setItemSelected(true);
        assertEquals(Color.BLUE, item.getLabel().getCurrentTextColor());
        assertNotNull(item.getIcon().getDrawable());
        // The selected icon must be a different drawable object from the one shown before
        // selection.
        assertNotSame(normalIcon, item.getIcon().getDrawable());
        assertNotNull(item.getBackground());

        item.setItemSelected(false);
        assertEquals(Color.RED, item.getLabel().getCurrentTextColor());
        // Deselecting must bring back the very same normal drawable object, not a newly loaded
        // copy, and must remove the background entirely.
        assertSame(normalIcon, item.getIcon().getDrawable());
        assertNull(item.getBackground());
    }

    @Test
    public void widthFollowsTotalItemsAndColumnCount() {
        float density = context.getResources().getDisplayMetrics().density;
        // With the int argument 5 the container is 60 dp wide, converted as 60 * density rounded
        // half up: at density 2.0 that is (int) 120.5 = 120 pixels.
        assertEquals((int) (60 * density + 0.5f), new SelectableItemView(context, style(), 5).getContainer().getLayoutParams().width);
        // With a String argument instead, the container fills its parent's width.
        assertEquals(ViewGroup.LayoutParams.FILL_PARENT, new SelectableItemView(context, style(), "tab").getContainer().getLayoutParams().width);

        SelectableItemView item = new SelectableItemView(context, style());
        item.setLayoutParams(new LinearLayout.LayoutParams(123, 50));
        // A column count of 0 leaves the width given by setLayoutParams, here 123, untouched.
        item.setColumnCount(0);
        assertEquals(123, item.getLayoutParams().width);
        item.setColumnCount(4);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Four columns make the width the shorter screen side divided by 4 in integer division,
        // e.g. 120 on a 480 by 800 screen.
        assertEquals(Math.min(screen.widthPixels, screen.heightPixels) / 4, item.getLayoutParams().width);
    }
}
