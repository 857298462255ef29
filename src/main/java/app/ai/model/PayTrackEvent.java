package app.ai.model;

public enum PayTrackEvent {
    /**自动续费弹窗事件*/
    SHOW(1),           // 1. 自动续费弹窗展示
    CLICK_PAY(2),     // 2. 自动续费弹窗点击支付按钮
    PAY_SUCCESS(3),    // 3. 自动续费弹窗支付成功回调
    CLICK_BACK(4),     // 4. 自动续费弹窗点击关闭

    POP_SHOW(5),       // 5. 自动续费弹窗上面二级弹窗展示
    POP_CLICK_PAY(6), // 6. 自动续费弹窗上面二级弹窗点击支付按钮
    POP_PAY_SUCCESS(7),// 7. 自动续费弹窗上面二级弹窗支付成功
    POP_BACK(8),       // 8. 自动续费弹窗上面二级弹窗点击关闭

    SUB_SHOW(9),      // 9. 订阅商祥页面展示
    SUB_CLICK_PAY(10),// 10. 订阅商详页点击支付
    SUB_PAY_SUCCESS(11),// 11. 订阅商详页支付成功
    SUB_CLICK_BACK(12), // 12. 订阅商详页点击关闭

    SUB_POP_SHOW(13),   // 13. 订阅商详页上面二级弹窗展示
    SUB_POP_CLICK_PAY(14),// 14. 订阅商详页上面二级弹窗点击支付
    SUB_POP_PAY_SUCCESS(15),// 15. 订阅商详页上面二级弹窗支付成功
    SUB_POP_CLICK_BACK(16); // 16. 订阅商详页上面二级弹窗点击关闭


    /**
     * eventId runs 1 to 16 in four blocks of four steps: show, click pay, success, close; e.g.
     * SUB_PAY_SUCCESS is 2*4+3 = 11.
     */
    public final int eventId;

    PayTrackEvent(int eventId) {
        this.eventId = eventId;
    }
}
