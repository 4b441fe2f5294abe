/*
 * Checks IpSortHelper.sortIps, which reorders a list of records in place by their ip entry.
 * Records without an ip come first, and the rest are ordered by their last two octets. An
 * unparseable octet compares equal, so that pair keeps its input order.
 */
package com.mob.commons.tracking;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

// MobLog, which logs a bad octet, writes to Android's log.
@RunWith(RobolectricTestRunner.class)
public class IpSortHelperTest {

	/**
	 * A null argument makes a record with no ip key.
	 */
	private static ArrayList<HashMap<String, Object>> records(String... ips) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (String ip : ips) {
			HashMap<String, Object> record = new HashMap<String, Object>();
			if (ip != null) {
				record.put("ip", ip);
			}
			list.add(record);
		}
		return list;
	}

	private static List<Object> ips(ArrayList<HashMap<String, Object>> list) {
		List<Object> out = new ArrayList<Object>();
		for (HashMap<String, Object> record : list) {
			out.add(record.get("ip"));
		}
		return out;
	}

	@Test
	public void sortsEmptyRecordsFirstThenByTheLastTwoOctets() {
		ArrayList<HashMap<String, Object>> list = records("10.0.2.9", "10.0.1.20", "10.0.2.3", null);
		IpSortHelper.sortIps(list);
		assertEquals(Arrays.<Object>asList(null, "10.0.1.20", "10.0.2.3", "10.0.2.9"), ips(list));
	}

	@Test
	public void aBadOctetComparesEqual() {
		ArrayList<HashMap<String, Object>> list = records("10.0.2.9", "10.0.x.1");
		IpSortHelper.sortIps(list);
		// The x makes the pair compare equal, so the input order survives.
		assertEquals(Arrays.<Object>asList("10.0.2.9", "10.0.x.1"), ips(list));
	}
}
