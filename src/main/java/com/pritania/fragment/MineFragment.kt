/*
 * An empty Fragment; MainAdapter builds it as its last page, position 3.
 */
package com.pritania.fragment

import androidx.fragment.app.Fragment

class MineFragment : Fragment()
