/*
 * Mutable holder for a deep-link result. linkType is fixed at construction, while the vcm id,
 * code, content and extra start as null and are filled in through setters by whoever handles the
 * link.
 */
package medialink;

import com.dordeno.mediasource.link.import_.LinkType;

/**
 * A deep-link to-do as the link handlers hand it on: its source, the vcm id it was looked up by
 * (app links only), the to-do code and content, and the server's extra.
 */
public class DeepLinkInfo {

    /**
     * Final and set only by the constructor, so an instance's source never changes.
     */
    private final LinkType linkType;
    private String vcmId;
    private String todoCode;
    private String todoContent;
    private String extra;

    public DeepLinkInfo(LinkType linkType) {
        this.linkType = linkType;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public String getVcmId() {
        return vcmId;
    }

    public void setVcmId(String vcmId) {
        this.vcmId = vcmId;
    }

    public String getTodoCode() {
        return todoCode;
    }

    public void setTodoCode(String todoCode) {
        this.todoCode = todoCode;
    }

    public String getTodoContent() {
        return todoContent;
    }

    public void setTodoContent(String todoContent) {
        this.todoContent = todoContent;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
