package cn.zallelio.qdmedical160;

public final class R {
}
