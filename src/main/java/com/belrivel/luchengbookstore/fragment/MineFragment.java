/*
 * A placeholder fragment that adds nothing to Fragment.
 */
package com.belrivel.luchengbookstore.fragment;

import androidx.fragment.app.Fragment;

public class MineFragment extends Fragment {
}
