/*
 * Looks up a ColorStateList by resource id. From API 23 the Context builds it; on older releases
 * the XML is inflated here and cached per Context, with ContextCompat as the fallback. Cached
 * entries carry the Configuration they were built under and are dropped once it no longer matches,
 * and all cache access synchronizes on cacheLock.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class TintResources {
  public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

  /**
   * Weak keys let a Context's entries go once nothing else holds that Context, and since
   * WeakHashMap is not synchronized every access goes through cacheLock.
   */
  public static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache = new WeakHashMap<>(0);
  public static final Object cacheLock = new Object();

  public static ColorStateList getColorStateList(Context context, int resId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return context.getColorStateList(resId);
    } else {
      var csl = getCachedColorStateList(context, resId);
      if (csl != null) {
        return csl;
      }

      csl = createColorStateList(context, resId);

      if (csl != null) {
        addColorStateListToCache(context, resId, csl);
        return csl;
      }

      // Reached for plain color values or failed inflation, and this result is not cached, so such
      // ids take this path on every call.
      return ContextCompat.getColorStateList(context, resId);
    }
  }

  public static Drawable getDrawable(Context context, int resId) {
    return DrawableManager.get().getDrawable(context, resId);
  }

  private static ColorStateList getCachedColorStateList(Context context, int resId) {
    synchronized (cacheLock) {
      final var entries = colorStateListCache.get(context);
      if (entries != null && entries.size() > 0) {
        var entry = entries.get(resId);
        if (entry != null) {
          // After a configuration change the stored list may be stale, so it is removed and null
          // makes the caller rebuild it.
          if (entry.configuration.equals(context.getResources().getConfiguration())) {
            return entry.colorStateList;
          }
          else {
            entries.remove(resId);
          }
        }
      }
    }
    return null;
  }

  private static void addColorStateListToCache(Context context, int resId,
                                               ColorStateList value) {
    synchronized (cacheLock) {
      var entries = colorStateListCache.get(context);
      if (entries == null) {
        entries = new SparseArray<>();
        colorStateListCache.put(context, entries);
      }
      // SparseArray.append replaces the value if the key is already present, so two threads that
      // both missed the cache leave one entry.
      entries.append(resId, new ColorStateListEntry(value, context.getResources().getConfiguration()));
    }
  }

  private static ColorStateList createColorStateList(Context context, int resId) {
    ColorStateList colorStateList = null;

    final var res = context.getResources();
    final var value = getTypedValue();

    res.getValue(resId, value, true);

    // Only non-color values are parsed as XML, so a literal color such as #FF0000 has a color type
    // and leaves the result null.
    if (!isColorInt(value.type)) {
      // The resource is likely to be a ColorStateList file
      final var parser = res.getXml(resId);
      try {
        colorStateList = ColorStateListInflaterCompat.createFromXml(res, parser, context.getTheme());
      } catch (Exception e) {
        Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
      }
    }

    return colorStateList;
  }

  private static boolean isColorInt(int type) {
    return type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT;
  }

  /**
   * The returned TypedValue is shared by later calls on the same thread and overwritten by
   * getValue, so callers must not keep it.
   */
  private static TypedValue getTypedValue() {
    var tv = typedValueCache.get();
    if (tv == null) {
      tv = new TypedValue();
      typedValueCache.set(tv);
    }
    return tv;
  }

  public static class ColorStateListEntry {
    public final ColorStateList colorStateList;
    public final Configuration configuration;

    public ColorStateListEntry(ColorStateList colorStateList, Configuration configuration) {
      this.colorStateList = colorStateList;
      this.configuration = configuration;
    }
  }
}
