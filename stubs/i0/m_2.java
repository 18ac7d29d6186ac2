// Stand-in for the Mobile Ads LoadAdError. The ad stand-ins fail a load only for an empty ad unit
// id, and say so.
package i0;

public class m_2 extends b_2 {
    public m_2(String message) {
        super(message);
    }

    public static m_2 forEmptyAdUnitId() {
        return new m_2("Ad unit id is empty");
    }
}
