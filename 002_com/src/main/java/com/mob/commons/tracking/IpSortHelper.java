/*
 * Orders records by the "ip" string each one holds, comparing only the third and fourth
 * dot-separated parts as numbers.
 */
package com.mob.commons.tracking;

import com.mob.tools.MobLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class IpSortHelper extends BaseStatusProvider {

	/** Sorts the records in place: empty ones first, then by the third and the fourth octet. */
	public static void sortIps(ArrayList<HashMap<String, Object>> ips) {
		Collections.sort(ips, new IpComparator());
	}

	private static class IpComparator implements Comparator<HashMap<String, Object>> {
		public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
			// 处理lhs或rhs为空值的情况
			if ((lhs == null || lhs.isEmpty()) && (rhs == null || rhs.isEmpty())) {
				return 0;
			}
			if ((lhs == null || lhs.isEmpty()) && rhs != null && !rhs.isEmpty()) {
				return -1;
			}
			if (lhs != null && !lhs.isEmpty() && (rhs == null || rhs.isEmpty())) {
				return 1;
			}

			// 处理lhs或rhs为非空值时
			try {
				String l = (String) lhs.get("ip");
				String r = (String) rhs.get("ip");
				// A missing or empty address, or one that does not split into exactly four parts,
				// makes the pair compare as equal instead of failing.
				if (l == null || "".equals(l)) {
					return 0;
				}
				if (r == null || "".equals(r)) {
					return 0;
				}
				String[] ll = l.split("\\.");
				String[] rr = r.split("\\.");
				if (ll == null || ll.length != 4) {
					return 0;
				}
				if (rr == null || rr.length != 4) {
					return 0;
				}

				int l2 = Integer.valueOf(ll[2]);
				int r2 = Integer.valueOf(rr[2]);
				if (l2 < r2) {
					return -1;
				} else if (l2 == r2) {
					// 比较最后一位
					l2 = Integer.valueOf(ll[3]);
					r2 = Integer.valueOf(rr[3]);
					if (l2 < r2) {
						return -1;
					} else if (l2 == r2) {
						return 0;
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			} catch (Throwable t) {
				MobLog.getInstance().w(t);
				return 0;
			}
		}

	}

}
