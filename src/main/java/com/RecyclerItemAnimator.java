package com;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The item animator of the gallery's lists. */
public class RecyclerItemAnimator extends DefaultItemAnimator {
}
