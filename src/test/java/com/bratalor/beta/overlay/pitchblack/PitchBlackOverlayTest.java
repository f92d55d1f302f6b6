/*
 * Runs under Robolectric to check a resource overlay package. It verifies that the manifest
 * targets com.chrome.beta and that every generated R field resolves to a resource whose type and
 * entry name match it. It also checks that colours, drawables and themes hold the expected values.
 * All tests read resources through the one application context, using field values read
 * reflectively.
 */
package com.bratalor.beta.overlay.pitchblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loads the packaged APK (target/pitchblack.apk) as the app under test. */
@RunWith(RobolectricTestRunner.class)
public final class PitchBlackOverlayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * R fields are static ints, so a null receiver suffices to read the resource id.
     */
    private static int id(Field field) throws IllegalAccessException {
        return field.getInt(null);
    }

    @Test
    public void overlaysTheBrowserWithEveryResourceAtItsId() throws Exception {
        assertEquals("com.chrome.beta",
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).overlayTarget);
        Resources resources = context.getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // The nested R class's simple name, such as color, must equal the resource type
                // name; the field name serves as the failure message.
                assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id(field)));
                // Entry names may contain dots while field names cannot, so dots become
                // underscores before comparing; an entry a.b matches field a_b.
                assertEquals(field.getName(), resources.getResourceEntryName(id(field)).replace('.', '_'));
            }
        }
    }

    @Test
    public void paintsBackgroundsBlackAndTextLight() {
        for (int background : new int[] {R.color.ntp_bg, R.color.tab_switcher_background,
                R.color.background_material_light, R.color.infobar_background}) {
            assertEquals(Color.BLACK, context.getColor(background));
        }
        for (int text : new int[] {R.color.default_text_color, R.color.ntp_list_item_text,
                R.color.locationbar_default_text}) {
            // Luminance above 0.5 counts as light text: white gives 1.0, black gives 0.
            assertTrue(Color.luminance(context.getColor(text)) > 0.5f);
        }
    }

    @Test
    public void loadsEveryDrawable() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), context.getDrawable(id(field)));
        }
    }

    @Test
    public void themesArePrimaryBlackWithAnAccent() throws Exception {
        for (Field field : R.style.class.getFields()) {
            // Each style id is applied as a theme; resolving with references followed leaves the
            // final colour in value.data.
            Resources.Theme theme = new ContextThemeWrapper(context, id(field)).getTheme();
            TypedValue value = new TypedValue();
            for (int attr : new int[] {R.attr.colorPrimary, R.attr.colorPrimaryDark}) {
                assertTrue(field.getName(), theme.resolveAttribute(attr, value, true));
                assertEquals(field.getName(), Color.BLACK, value.data);
            }
            // The same TypedValue is reused, and it is overwritten here by the accent colour.
            assertTrue(field.getName(), theme.resolveAttribute(R.attr.colorAccent, value, true));
            assertNotEquals(field.getName(), Color.BLACK, value.data);
        }
    }
}
