/*
 * An empty Fragment; MainAdapter builds one for its first two pages.
 */
package com.pritania.core.card_compose.fragement

import androidx.fragment.app.Fragment

class CardFragment : Fragment()
