/*
 * Sorts DSEListModel entries by ascending getLeadsAll(), so the smallest all-leads count comes
 * first and equal counts compare as 0.
 */
package com.galtenex.lmsapp.util;

import com.galtenex.lmsapp.model.DSEListModel;

import java.util.Comparator;

public class DSEAllLeadsComparator implements Comparator<DSEListModel>
{
    @Override
        public int compare(DSEListModel p1, DSEListModel p2)
        {
            if (p1.getLeadsAll() < p2.getLeadsAll())
            {
                return -1;
            }
            else if (p1.getLeadsAll() > p2.getLeadsAll())
            {
                return +1;
            }
            return 0;
        }
}
