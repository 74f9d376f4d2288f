/*
 * Describes one exam question in full: its id, grade, subject, question bank, knowledge point and
 * question type, the text and options, the answer array, the written analysis, a video explanation
 * as a VideoDetail, and difficulty, dynamic, user-related, price and authorization data. It
 * extends Base and only stores what the setters give it. The one value changed on the way out is
 * content, which getContent turns from null into an empty string. UserCourseDetail holds one of
 * these alongside a VideoDetail.
 */
package com.zentavex.study.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Description: 考试题目详细信息
 */
public class QuestionDetail extends Base implements Serializable {
    /**
     * Fixed serialization id. Keep it unchanged while serialized question data must stay readable.
     */
    private static final long serialVersionUID = -3674917531640857426L;

    /**
     * 题目ID
     */
    private int id;

    /**
     * 年级
     */
    private Grade grade;

    /**
     * 学科
     */
    private Subject subject;

    /**
     * 题库
     */
    private Bank bank;

    /**
     * 知识点
     */
    private Knowledge knowledge;

    /**
     * 题目类型
     */
    private QuestionType questionType;

    /**
     * 题目内容
     */
    private String content;

    /**
     * 题目选项
     */
    private ArrayList<Option> options;

    /**
     * 题目回答
     */
    private String[] answer;

    /**
     * 试题解析
     */
    private String analyze;

    /**
     * 视频解析
     */
    private VideoDetail videoDetail;

    /**
     * 难度信息
     */
    private Difficulty difficulty;

    /**
     * 动态信息
     */
    private Dynamic dynamic;

    /**
     * User-related data for this question. It is null until set, and toString includes it.
     */
    private UserRelated userRelated;


    /**
     * Price data for the question as a QuestionPrice, whose amounts are strings. It is null until
     * set and is left out of toString.
     */
    private QuestionPrice questionPrice;
    /**
     * 是否授权信息
     */
    private Authority authority;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    public Knowledge getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(Knowledge knowledge) {
        this.knowledge = knowledge;
    }

    public String getContent() {
        // Substitutes an empty string for a null content, so callers can use the result directly.
        // An unset question gives "" here, while toString still prints content=null.
        return (content == null) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }

    public String[] getAnswer() {
        // Returns the stored array itself, so any change a caller makes to its elements shows up
        // in this object.
        return answer;
    }

    public void setAnswer(String[] answer) {
        this.answer = answer;
    }

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public void setQuestionType(QuestionType questionType) {
        this.questionType = questionType;
    }

    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    public UserRelated getUserRelated() {
        return userRelated;
    }

    public void setUserRelated(UserRelated userRelated) {
        this.userRelated = userRelated;
    }

    public Authority getAuthority() {
        return authority;
    }

    public void setAuthority(Authority authority) {
        this.authority = authority;
    }

    public QuestionPrice getQuestionPrice() {
        return questionPrice;
    }

    public void setQuestionPrice(QuestionPrice questionPrice) {
        this.questionPrice = questionPrice;
    }

    @Override
    public String toString() {
        // Builds one bracketed line from the fields, with answer shown through Arrays.toString.
        // For example, {"A","C"} gives [A, C] and a null array gives null. questionPrice and
        // authority are not included.
        return "QuestionDetail [id=" + id + ", grade=" + grade + ", subject="
                + subject + ", bank=" + bank + ", knowledge=" + knowledge
                + ", questionType=" + questionType + ", content=" + content
                + ", options=" + options + ", answer="
                + Arrays.toString(answer) + ", analyze=" + analyze
                + ", videoDetail=" + videoDetail + ", difficulty=" + difficulty
                + ", dynamic=" + dynamic + ", userRelated=" + userRelated
                + "]";
    }

}
