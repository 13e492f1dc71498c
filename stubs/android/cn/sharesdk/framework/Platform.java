package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK share platform (the real SDK isn't available here): only the
 * members the app calls. A platform is just its name; ShareParams holds what would be shared.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** What one share would send. */
    public static class ShareParams {
        private int shareType;
        private String title, text, imageUrl, url, titleUrl, comment;

        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setComment(String comment) { this.comment = comment; }

        public int getShareType() { return shareType; }
        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getImageUrl() { return imageUrl; }
        public String getUrl() { return url; }
        public String getTitleUrl() { return titleUrl; }
        public String getComment() { return comment; }
    }
}
