package cn.zallelio.qdmedical160.activity;
