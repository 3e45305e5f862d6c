package dsl

/**
 * The receiver of a build block (BuildersKt's build); callers use no member of its own.
 */
class Builder
