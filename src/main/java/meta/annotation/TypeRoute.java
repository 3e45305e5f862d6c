package meta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：路由注解
 */

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface TypeRoute {
    //路由路径
    String path();

    //路由分组
    String group() default "";

    //路由别名
    String name() default "";

    //优先级
    int priority() default -1;

    //额外字段
    int extras() default Integer.MIN_VALUE;
}
