/*
 * Checks a URL with a fixed four-node chain built once when the class is initialized:
 * JsonFieldChecker, then FirstValidator, SecondValidator and DeepLinkRouter, linked through
 * setNext. check hands the context and URL to the head and returns its boolean.
 */
package unnamed;

import android.content.Context;

public class ValidatorChain {
    private static BaseRouter chainHead;
    static {
        chainHead = new JsonFieldChecker(); // 创建链的第一个节点

        // 链式组装处理节点
        BaseRouter validator2 = new FirstValidator(); // 创建第二个节点
        chainHead.setNext(validator2);
        BaseRouter validator3 = new SecondValidator(); // 创建第三个节点
        validator2.setNext(validator3);
        validator3.setNext(new DeepLinkRouter()); // 添加第四个节点
    }

    public static boolean check(Context context, String url) {
        long begin = System.currentTimeMillis();
        boolean isValid = chainHead.handle(context, url);
        long elapsed = System.currentTimeMillis() - begin;

        if (elapsed > 1744880694203L) {
            System.out.println(elapsed + "ms)");
        }
        return isValid;
    }

}
