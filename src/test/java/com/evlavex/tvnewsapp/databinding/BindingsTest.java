/*
 * Finds the generated binding classes by listing the compiled class files beside
 * ActivitySplashBinding and checks their count. It then calls each class's static inflate and
 * getRoot by reflection; class files whose names don't end in Binding are skipped.
 */
package com.evlavex.tvnewsapp.databinding;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlavex.tvnewsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every binding class inflates its layout and binds it, so each layout has the ids, view
 * types and root type that the binding checks. The context is the application's wrapped in
 * AppTheme, as the playback service inflates its views.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // Turning the resource URL into a File works only when the classes sit in a directory, not
        // inside a jar.
        File classes = new File(ActivitySplashBinding.class.getResource("ActivitySplashBinding.class").toURI())
                .getParentFile();
        List<String> names = new ArrayList<>();
        for (String file : classes.list()) {
            // Dropping the last 6 characters removes ".class", so "ActivitySplashBinding.class"
            // becomes "ActivitySplashBinding".
            if (file.endsWith("Binding.class")) names.add(file.substring(0, file.length() - 6));
        }
        // Adding or removing a binding layout changes this count, so the number must change with
        // it.
        assertEquals(27, names.size());

        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String name : names) {
            Class<?> type = Class.forName(ActivitySplashBinding.class.getPackage().getName() + "." + name);
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            Object binding;
            try {
                // The null receiver suits the static method, and a null parent with false inflates
                // the layout without attaching it.
                binding = inflate.invoke(null, inflater, null, false);
            } catch (Exception e) {
                // Naming the binding in the error shows which layout failed to inflate.
                throw new AssertionError(name + " did not inflate", e);
            }
            Method getRoot = type.getMethod("getRoot");
            View root = (View) getRoot.invoke(binding);
            // getRoot's declared return type is the layout's root type, so this checks that the
            // inflated root is an instance of it.
            assertTrue(name, getRoot.getReturnType().isInstance(root));
        }
    }
}
