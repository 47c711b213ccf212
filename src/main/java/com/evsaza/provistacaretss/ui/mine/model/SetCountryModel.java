/*
 * Inherits everything from SetGenderModel and declares no members of its own.
 */
package com.evsaza.provistacaretss.ui.mine.model;

public class SetCountryModel extends SetGenderModel {
}
