package media

/**
 * One page of items of a selector list (frames, colours) as the page streams hand it out.
 */
class PageData<T>(val items: List<T>)
