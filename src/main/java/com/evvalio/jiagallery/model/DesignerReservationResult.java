/*
 * Result list of reservation counts, one entry per designer.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

public class DesignerReservationResult extends BaseResult {
    public ArrayList<DesignerReservation> designer_reservation_list;

    public class DesignerReservation {
        public String designer_id;
        public int reservation_quantity;

        /**
         * Counts of 9999 and above read "9999+": 12000 gives "9999+", while 9998 gives "9998".
         */
        public String getReservation_quantity() {
            return reservation_quantity < 9999 ? String.valueOf(reservation_quantity) : "9999+";
        }
    }
}
