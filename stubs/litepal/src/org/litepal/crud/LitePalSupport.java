// Stand-in for LitePal's LitePalSupport: the app only extends it (no LitePal call is made).
package org.litepal.crud;

public class LitePalSupport {
}
