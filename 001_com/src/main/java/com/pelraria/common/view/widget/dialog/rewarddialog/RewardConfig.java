package com.pelraria.common.view.widget.dialog.rewarddialog;

/**
 * What a walk reward pop-up is for: the scene it is shown in (1 to 4 pick its event ids) and the
 * coin level (1 to 3, ten coins a level).
 */
public class RewardConfig {
    public int scene;
    public int coinLevel;

    public RewardConfig(int scene, int coinLevel) {
        this.scene = scene;
        this.coinLevel = coinLevel;
    }
}
