/*
 * Sorts contact lists by first name in ascending order, using the natural compareTo order of those
 * names.
 */
package com.galvitro.me;

import com.galvitro.me.core.PhoneContacts;

import java.util.Comparator;

public class NameComparator implements Comparator<PhoneContacts>
{

	@Override
	public int compare(PhoneContacts lhs, PhoneContacts rhs)
	{
		// Orders by first name.
		return lhs.getFirstName().compareTo(rhs.getFirstName());
	}
}
