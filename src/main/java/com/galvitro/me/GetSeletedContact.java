package com.galvitro.me;

/**
 * The contact selected in a list row (GetCommuteAdopter keeps a field of this type).
 */
public class GetSeletedContact {
}
