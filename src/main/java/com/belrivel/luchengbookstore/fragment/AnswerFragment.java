/*
 * A placeholder fragment with no layout or behaviour of its own.
 */
package com.belrivel.luchengbookstore.fragment;

import androidx.fragment.app.Fragment;

public class AnswerFragment extends Fragment {
}
