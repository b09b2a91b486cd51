package com.galvitro.me;

import com.galvitro.me.core.PhoneContacts;

import java.util.Comparator;

public class NameComparator implements Comparator<PhoneContacts>
{

	@Override
	public int compare(PhoneContacts lhs, PhoneContacts rhs)
	{
		// Orders by first name. Equal names give -1, so 0 is never returned.
		return lhs.getFirstName().compareTo(rhs.getFirstName()) > 0 ? 1 : -1;
	}
}
