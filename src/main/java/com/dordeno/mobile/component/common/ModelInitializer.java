/*
 * Runs engine-handle creation in two steps: subclasses fill InitArgs in prepareArgs and build the
 * engine in create, while initHandle decides which model paths to try. Types that need a model try
 * the custom model path first when the cached IModelApi reports one, then fall back to the default
 * path. Each attempt that returns a handle of 0 is reported as an init failure.
 */
package com.dordeno.mobile.component.common;

/**
 * 封装加载模型，并创建引擎句柄的初始化流程。
 * <p>
 * 此流程可以抽象为 . 加载模型文件列表；. 使用模型文件创建引擎句柄
 */
public abstract class ModelInitializer {

    public static final long FAILED_HANDLE = 0L;

    private final boolean mHasModel;
    public final int mAiType;
    public final IModelApi mApi;

    public ModelInitializer(int aiType) {
        mAiType = aiType;
        // -1 表示算子不需要模型
        mHasModel = aiType != -1;
        // The API is looked up once, here, so an instance built before its type is registered
        // keeps null and isIllegalModel fails every initHandle call.
        mApi = _QModelManager.getCacheModelApi(aiType);
    }

    private void checkInitResult(AIInitResult result, String targetModel, String failReason) {
        if (result.handle == FAILED_HANDLE) {
            _AIEventReporter.reportALGInitFail(AIHelper.getType(mAiType), result.result, failReason, targetModel);
        }
    }

    /**
     * 返回引擎句柄
     *
     * @return 返回引擎句柄
     * 0: 不可用
     */
    public final long initHandle() {
        InitArgs args = new InitArgs();

        if (!mHasModel) {
            // 算子不需要模型，直接创建
            prepareArgs(args);
            AIInitResult resultAll = create(args);

            // This branch has no model path, so any failure is reported with an empty model name
            // and whatever reason prepareArgs left in args.
            checkInitResult(resultAll, "", args.reason);
            return resultAll.handle;
        }

        if (isIllegalModel(mAiType, mApi)
                || fastFailed()) {
            return FAILED_HANDLE;
        }

        // 需要模型的，检查是否存在引擎对象
        AIInitResult initResult = new AIInitResult();

        if (mApi.isCustomModel()) {
            // 先尝试初始化自定义模型
            args.modelPath = mApi.getCustomModelPath();
            // The same args object serves both attempts, so fields that prepareArgs set for the
            // custom model carry into the default attempt unless prepareArgs overwrites them.
            prepareArgs(args);
            initResult = create(args);

            checkInitResult(initResult, args.modelPath, "init error");
        }

        if (initResult.handle == FAILED_HANDLE) {
            // 再尝试初始化默认资源包模型
            args.modelPath = mApi.getModelPath();
            prepareArgs(args);
            initResult = create(args);

            checkInitResult(initResult, args.modelPath, "init dft model error");
        }

        return initResult.handle;
    }

    public boolean isIllegalModel(int aiType, IModelApi api) {
        if (api == null) {
            // Code 1050 is reported when no IModelApi was cached for this type when the instance
            // was constructed.
            _AIEventReporter.reportALGInitFail(AIHelper.getType(aiType), 1050,
                    "not init sdk before create", "");
            return true;
        }
        return false;
    }

    /**
     * 检查是否快速失败，如果已经有不可恢复的错误，简单拦截后面的流程执行
     *
     * @return 决定是否快速失败
     */
    public boolean fastFailed() {
        // The base version never fails fast; subclasses override it to skip both create attempts.
        return false;
    }

    /**
     * 准备模型路径等参数填充工作
     *
     * @param args 准备好的参数
     */
    public void prepareArgs(InitArgs args) {
    }

    /**
     * 根据参数信息，创建引擎。
     *
     * @param args 准备好的引擎参数
     * @return 返回初始化结果
     */
    public abstract AIInitResult create(InitArgs args);

    /**
     * Carries the model path, a failure reason and an extra object between initHandle, prepareArgs
     * and create.
     */
    public static final class InitArgs {

        public String modelPath;
        public String reason;
        public Object extra;

    }

}
