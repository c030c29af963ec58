/*
 * Gives Smack roster item types fixed names. In getTypes it returns the given type together with
 * every type after it, in the fixed order none, from, to, both, remove.
 */
package com.pellalia.xmpp.xentity;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.RosterPacket.ItemType;

public class EntryType {
	// 成对存在的情况
	public static final ItemType REMOVE = ItemType.remove;
	public static final ItemType NONE = ItemType.none;
	public static final ItemType TO = ItemType.to;
	public static final ItemType FROM = ItemType.from;
	public static final ItemType BOTH = ItemType.both;

	public static ItemType[] itemTypes = { NONE, FROM, TO, BOTH, REMOVE };

	public static List<ItemType> getTypes(ItemType type) {
		// A type not in the array, such as null, leaves typeId at 0, so the whole list comes back.
		// FROM is found at index 1 and gives FROM, TO, BOTH, REMOVE.
		int typeId = 0;
		for (int i = 0; i < itemTypes.length; i++) {
			if (itemTypes[i] == type) {
				typeId = i;
				break;
			}
		}
		List<ItemType> itList = new ArrayList<ItemType>();
		for (int i = typeId; i < itemTypes.length; i++) {
			itList.add(itemTypes[i]);
		}

		return itList;
	}
}
