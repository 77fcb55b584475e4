/*
 * Adds nothing to RBResponse; it only gives that response its own type.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

public class unpaidTopabean extends RBResponse {
}
