package uk.co.zaldarix.mobile.ui

import androidx.fragment.app.Fragment

/**
 * The main graph's start: an empty destination, current while the web content shows and native
 * screens are closed (BlankFragmentDirections leads on from it).
 */
class BlankFragment : Fragment()
