/*
 * Decides whether a function, given by a page or function id, may still be used, and if it may
 * not, sends the user to pay. VIP users get the points-exhausted popup, and others get the VIP pay
 * page tagged with an entry source. checkFuncUsable reads the use count, free limit and points
 * from UserManage. promptFuncUnlock shows the same prompt without the check. showFuncUsePermPop
 * handles a separate per-channel consent popup.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Intent;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopFuncUsePerm;
import com.tormetra.deepvideoAIgenerator.pop.PopPointsOverPay;

import app.ai.model.EnterSource;
import app.ai.model.HomeTab;

public final class FuncAccessGate {
    public static boolean funcUsePending = false;
    public static int lastPageFrom = 0;

    /**
     * 处理功能使用判断，返回是否已拦截并引导付费
     */
    public static boolean checkFuncUsable(int pageFrom) {
        boolean showPayGotoPop = false;

        int funcUseNum = UserManage.getFuncUseCount(pageFrom);
        // The getPayType value serves as the free-use limit, and -1 lifts the limit only for AI
        // ids.
        int funcFreeMax = UserManage.getPayType(pageFrom);
        int point = UserManage.getUserPoints();

        // AI ids block only when the limit is not -1, points are 0 or less and the count has
        // reached the limit. Other ids block when the count has reached the limit and points are 0
        // or less. For limit -1, count 0 and points 0, an AI id passes while another id blocks,
        // because 0 >= -1.
        boolean isAi = pageFrom == HomeTab.AI_TOOL.id ||
                pageFrom == HomeTab.AI_CHAT.id ||
                pageFrom == HomeTab.AI_ASSISTANT.id ||
                pageFrom == UserManage.funcIdB ||
                pageFrom == UserManage.funcIdA ||
                pageFrom == UserManage.funcIdM ||
                pageFrom == UserManage.funcIdN ||
                pageFrom == UserManage.funcIdD;

        if (isAi) {
            if (point <= 0 && funcFreeMax != -1) {
                showPayGotoPop = funcUseNum >= funcFreeMax;
            }
        } else {
            if (funcUseNum >= funcFreeMax) {
                showPayGotoPop = point <= 0;
            }
        }

        // The prompt is shown inside the check, so callers only act on the returned boolean.
        if (showPayGotoPop) {
            boolean isVip = UserManage.isVip();
            boolean hadNewUser = UserManage.getUserBean().hadNewUser;
            if (isVip) {
                showPointsOverPay();
            } else {
                // Music ids report funnel steps 7, 8 and 9, in that order, before the pay page
                // opens.
                if (pageFrom == HomeTab.AI_MUSIC.id ||
                        pageFrom == UserManage.funcIdH) {
                    FunnelEventReporter funnelEventReporter = FunnelEventReporter.getInstance();
                    funnelEventReporter.reportFunnelEvent(7, FunnelEventReporter.funnelId1949);
                    funnelEventReporter.reportFunnelEvent(8, FunnelEventReporter.funnelId1949);
                    funnelEventReporter.reportFunnelEvent(9, FunnelEventReporter.funnelId1949);
                }
                launchVipPay(pageFrom);
            }
        }

        return showPayGotoPop;
    }

    /**
     * True when the function is blocked; the pay prompt has then been shown by checkFuncUsable.
     */
    public static boolean isLimited(int pageFrom) {
        return checkFuncUsable(pageFrom);
    }

    /**
     * Gives the same prompt as the blocked branch of checkFuncUsable, with no quota check.
     */
    public static void promptFuncUnlock(int pageFrom) {
        if (UserManage.isVip()) {
            showPointsOverPay();
        } else {
            if (pageFrom == HomeTab.AI_MUSIC.id ||
                    pageFrom == UserManage.funcIdH) {
                FunnelEventReporter funnelEventReporter = FunnelEventReporter.getInstance();
                funnelEventReporter.reportFunnelEvent(7, FunnelEventReporter.funnelId1949);
                funnelEventReporter.reportFunnelEvent(8, FunnelEventReporter.funnelId1949);
                funnelEventReporter.reportFunnelEvent(9, FunnelEventReporter.funnelId1949);
            }
            launchVipPay(pageFrom);
        }
    }

    public static boolean showFuncUsePermPop(PopFuncUsePerm.PermissionListener permissionListener) {
        String umChannel = UserManage.getUmChannel();
        // Only the "oppo" and "moying" channels show the consent popup, and only while
        // hadFuncUsePerm is false. getUmChannel must not return null here.
        if (umChannel.equals("oppo") || umChannel.equals("moying")) {
            if (!UserManage.getUserBean().hadFuncUsePerm) {
                PopFuncUsePerm popFuncUsePerm = new PopFuncUsePerm(ActivityStack.AcsConfig.getCurrentActivity());
                popFuncUsePerm.listener = permissionListener;
                popFuncUsePerm.showPopupWindow();
                // true means the popup is now showing and holds the listener. false means no popup
                // was needed.
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True when the usage-permission popup was shown; the listener then carries on.
     */
    public static boolean intercept(PopFuncUsePerm.PermissionListener permissionListener) {
        return showFuncUsePermPop(permissionListener);
    }

    public static void launchVipPay(int pageFrom) {
        // Recorded on every launch, whichever tag branch below is taken.
        lastPageFrom = pageFrom;
        // Maps the id to an entry-source tag in UserManage. An id that matches no branch leaves
        // the previous tag unchanged.
        if (pageFrom == HomeTab.AI_VIDEO.id ||
                pageFrom == UserManage.funcIdA ||
                pageFrom == UserManage.funcIdC ||
                pageFrom == UserManage.funcIdB) {
            UserManage.setFrontTag(EnterSource.VIDEO_MAKE_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_MUSIC.id ||
                pageFrom == UserManage.funcIdH ||
                pageFrom == UserManage.funcIdJ ||
                pageFrom == UserManage.funcIdI) {
            UserManage.setFrontTag(EnterSource.AI_MUSIC_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
            UserManage.setFrontTag(EnterSource.AI_IMG_VIDEO_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_DRAWING.id ||
                pageFrom == UserManage.funcIdD ||
                pageFrom == UserManage.funcIdE ||
                pageFrom == UserManage.funcIdF ||
                pageFrom == UserManage.funcIdL ||
                pageFrom == UserManage.funcIdG) {
            // Drawing ids default to the draw entry, and funcIdE, funcIdF, funcIdG and funcIdL
            // each pick a more specific source.
            int enterSource = EnterSource.AI_DRAW_ENTER.fromType;
            if (pageFrom == UserManage.funcIdE) {
                enterSource = EnterSource.AI_DRAW_DOWNLOAD_ENTER.fromType;
            } else if (pageFrom == UserManage.funcIdF) {
                enterSource = EnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType;
            } else if (pageFrom == UserManage.funcIdG) {
                enterSource = EnterSource.AI_DRAW_MODULE_BORN_ENTER.fromType;
            } else if (pageFrom == UserManage.funcIdL) {
                enterSource = EnterSource.AI_DRAW_INSPIRATION_ENTER.fromType;
            }
            UserManage.setFrontTag(enterSource);
        } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
            UserManage.setFrontTag(EnterSource.AI_PIC_DANCE_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_PERSON.id) {
            UserManage.setFrontTag(EnterSource.AI_PERSON_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_PIC_SING.id) {
            UserManage.setFrontTag(EnterSource.AI_PIC_SING_ENTER.fromType);
        }

        final Intent payExtras = new Intent();
        // The pay page gets a fixed title, and the original id goes under KEY_PAGE_FROM.
        payExtras.putExtra("PAY_PAGE_TITLE", "免费次数已用尽");
        payExtras.putExtra("KEY_PAGE_FROM", pageFrom);
        AppNavigator appNavigator = AppNavigator.getInstance();
        appNavigator.host.openVIPPayActivity(ActivityStack.AcsConfig.getCurrentActivity(), payExtras);
    }

    public static void showPointsOverPay() {
        // Takes the current activity from the navigator host, whereas launchVipPay takes it from
        // ActivityStack.
        Activity currentActivity = AppNavigator.getInstance().host.getCurrentActivity();
        new PopPointsOverPay(currentActivity)
                .showPopupWindow();
    }
}
