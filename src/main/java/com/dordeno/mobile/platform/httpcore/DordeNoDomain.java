/*
 * Resolves the platform base URL either from a string the caller supplies or from a DomainType
 * code mapped to one of five fixed environment URLs. The string constructor rejects empty input.
 * The int constructor accepts any value and leaves the domain null when the code matches none of
 * the five types. getPlatformDomain returns whatever value the constructor stored.
 */
package com.dordeno.mobile.platform.httpcore;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DordeNoDomain {

    private static final String URL_PLATFORM_VID_QA = "https://qa.api.example";
    private static final String URL_PLATFORM_MEDI_QA = "https://qa.platform.example";
    private static final String URL_PLATFORM_MOCK = "https://203.0.113.10/mock/149/";
    private static final String URL_PLATFORM_HANGZHOU_PRE = "https://pre.platform.example";
    private static final String URL_PLATFORM_XJP_QA = "http://qa-sea.platform.example";

    private String platformDomain;

    /**
     * Throws IllegalArgumentException for null or empty input, so this path never stores an empty
     * domain.
     */
    public DordeNoDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            throw new IllegalArgumentException("domain cant be null");
        }
        platformDomain = domain;
    }

    public String getPlatformDomain() {
        return platformDomain;
    }

    /**
     * IntDef is checked only by lint, so an unlisted value such as 7 still compiles and yields a
     * null domain.
     */
    public DordeNoDomain(@DomainType int domainType) {
        platformDomain = getPlatformUrlByType(domainType);
    }

    /**
     * Maps each DomainType constant to its URL. For example, 3 returns the pre-release URL, and
     * any unknown value falls through to null.
     */
    private String getPlatformUrlByType(@DomainType int domainType) {
        switch (domainType) {
            case DomainType.TYPE_PLATFORM_MOCK:
                return URL_PLATFORM_MOCK;
            case DomainType.TYPE_PLATFORM_QA:
                return URL_PLATFORM_VID_QA;
            case DomainType.TYPE_PLATFORM_MEDI_QA:
                return URL_PLATFORM_MEDI_QA;
            case DomainType.TYPE_PLATFORM_HANGZHOU_PRE:
                return URL_PLATFORM_HANGZHOU_PRE;
            case DomainType.TYPE_PLATFORM_XJP_QA:
                return URL_PLATFORM_XJP_QA;
            default:
                break;
        }
        return null;
    }

    /**
     * 业务域名的参数选择
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DomainType.TYPE_PLATFORM_MOCK, DomainType.TYPE_PLATFORM_QA, DomainType.TYPE_PLATFORM_MEDI_QA, DomainType.TYPE_PLATFORM_HANGZHOU_PRE, DomainType.TYPE_PLATFORM_XJP_QA})
    public @interface DomainType {

        /**
         * 测试环境
         */
        int TYPE_PLATFORM_QA = 1;

        /**
         * Mock Server环境
         */
        int TYPE_PLATFORM_MOCK = 0;

        /**
         * qa测试环境
         */
        int TYPE_PLATFORM_MEDI_QA = 2;

        /**
         * 杭州预发环境
         */
        int TYPE_PLATFORM_HANGZHOU_PRE = 3;
        /**
         * 东南亚 qa 测试环境
         */
        int TYPE_PLATFORM_XJP_QA = 4;

    }


}
