/* Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator (library not served):
 * the view that a MagicIndicator shows and hands the pager's moves to. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
